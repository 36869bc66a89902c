#!/bin/sh
# Puts in place, as root, the stand-ins the installers drive on this machine (each script says what
# it does; running them again changes nothing that is already in place).
set -e
here=$(cd "$(dirname "$0")" && pwd)
# rpm (with rpmbuild) for the package stand-ins, tclsh for the application server's wsadmin
if ! command -v rpmbuild >/dev/null || ! command -v tclsh >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm tcl >/dev/null
fi
sh "$here/bin/install.sh"
sh "$here/ica1-kit/build.sh"
sh "$here/ica1-kit/install.sh"
sh "$here/db2/install.sh"
sh "$here/director/install.sh"
sh "$here/mq/install.sh"
sh "$here/mdm-kit/build.sh"
