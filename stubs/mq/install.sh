#!/bin/sh
# Stand-in for the installation of WebSphere MQ 5.3 and the embedded messaging (wemps 2.1) on this
# machine, as root: registers in rpm's database, built with rpmbuild, the MQSeries* packages
# (5.3.0, release $MQ_CSD, default 5: the CSD level) and the wemps-* packages (2.1.0-0) the
# installer asks rpm about; MQSeriesRuntime holds /opt/mqm/bin/mqver (the MQ folder is fixed).
# Running it again changes nothing that is already in place.
set -e
here=$(cd "$(dirname "$0")" && pwd)
CSD=${MQ_CSD:-5}
if ! command -v rpmbuild >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm >/dev/null
fi
rpm -q MQSeriesRuntime wemps-runtime >/dev/null 2>&1 && exit 0
top=$(mktemp -d)
mq="Client Java Msg_de Msg_es Msg_fr Msg_it Msg_ja Msg_ko Msg_pt Msg_Zh_CN Msg_Zh_TW SDK Server"
wemps="msg-De_DE msg-Es_ES msg-Fr_FR msg-It_IT msg-Ja_JP msg-Ko_KR msg-Pt_BR msg-Zh_CN msg-Zh_TW"
{
	printf 'Name: MQSeriesRuntime\nVersion: 5.3.0\nRelease: %s\nLicense: none\nBuildArch: noarch\n' "$CSD"
	printf 'Summary: Stand-in for an MQ package\n%%description\nStand-in: registers an MQ package.\n'
	printf '%%install\ninstall -D -m 755 %s %%{buildroot}/opt/mqm/bin/mqver\n%%files\n/opt/mqm/bin/mqver\n' "$here/bin/mqver"
	for p in $mq; do
		printf '%%package -n MQSeries%s\nSummary: Stand-in for an MQ package\n%%description -n MQSeries%s\nStand-in: registers an MQ package.\n%%files -n MQSeries%s\n' "$p" "$p" "$p"
	done
} > "$top/mq.spec"
{
	printf 'Name: wemps-runtime\nVersion: 2.1.0\nRelease: 0\nLicense: none\nBuildArch: noarch\n'
	printf 'Summary: Stand-in for an embedded messaging package\n%%description\nStand-in: registers a package.\n%%files\n'
	for p in $wemps; do
		printf '%%package -n wemps-%s\nSummary: Stand-in for an embedded messaging package\n%%description -n wemps-%s\nStand-in: registers a package.\n%%files -n wemps-%s\n' "$p" "$p" "$p"
	done
} > "$top/wemps.spec"
rpmbuild -bb --quiet --define "_topdir $top" "$top/mq.spec"
rpmbuild -bb --quiet --define "_topdir $top" "$top/wemps.spec"
rpm -i --nodeps --replacepkgs --force-debian "$top"/RPMS/noarch/*.rpm
rm -rf "$top"
mkdir -p /opt/wemps
