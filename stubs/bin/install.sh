#!/bin/sh
# Stand-in installer for the OS tools of this folder: puts in place, as root, what the CIM agent
# installer's Red Hat steps call or look for and Debian lacks; running it again changes nothing.
#   /sbin/chkconfig      the stand-in chkconfig (copied when missing, refreshed when it is this one)
#   /bin/ps              the stand-in ps, when this machine's ps refuses "-o %p:%a"; Debian's ps is
#                        moved aside to /bin/ps.procps (dpkg-divert), where the stand-in calls it
#   /etc/redhat-release  its presence alone makes the installer take its Red Hat steps, and the
#                        package redhat-release 2.1AS in rpm's database tells the release (rpm-package.sh)
set -e
here=$(cd "$(dirname "$0")" && pwd)

if [ ! -e /sbin/chkconfig ] || grep -q '^# Stand-in for Red Hat' /sbin/chkconfig; then
	cmp -s "$here/chkconfig" /sbin/chkconfig || cp "$here/chkconfig" /sbin/chkconfig
	chmod 755 /sbin/chkconfig
fi
if [ -e /bin/ps.procps ] || ! /bin/ps -p $$ -o %p:%a > /dev/null 2>&1; then
	[ -e /bin/ps.procps ] || dpkg-divert --local --rename --divert /bin/ps.procps --add /bin/ps > /dev/null
	cmp -s "$here/ps" /bin/ps || cp "$here/ps" /bin/ps
	chmod 755 /bin/ps
fi
[ -e /etc/redhat-release ] ||
	echo "Stand-in for a Red Hat release file: marks this Debian machine for the installer's Red Hat steps." > /etc/redhat-release
sh "$here/rpm-package.sh" redhat-release 2.1AS
