#!/bin/sh
# Stand-in for the installation of WebSphere MQ 5.3 and the embedded messaging (wemps 2.1) on this
# machine, as root: registers in rpm's database (stubs/bin/rpm-package.sh) the MQSeries* packages
# 5.3.0, release $MQ_CSD (default 5: the CSD level), and the wemps-* packages 2.1.0-0 the installer
# asks rpm about, and puts MQ's version command in the MQ folder: /opt/mqm/bin/mqver. Running it
# again changes nothing that is already in place.
set -e
here=$(cd "$(dirname "$0")" && pwd)
for p in Runtime Client Java Msg_de Msg_es Msg_fr Msg_it Msg_ja Msg_ko Msg_pt Msg_Zh_CN Msg_Zh_TW SDK Server; do
	sh "$here/../bin/rpm-package.sh" "MQSeries$p" 5.3.0 "${MQ_CSD:-5}"
done
for p in runtime msg-De_DE msg-Es_ES msg-Fr_FR msg-It_IT msg-Ja_JP msg-Ko_KR msg-Pt_BR msg-Zh_CN msg-Zh_TW; do
	sh "$here/../bin/rpm-package.sh" "wemps-$p" 2.1.0 0
done
mkdir -p /opt/mqm/bin /opt/wemps
cp "$here/bin/mqver" /opt/mqm/bin/mqver
chmod 755 /opt/mqm/bin/mqver
