#!/bin/sh
# Stand-in for the installation of the Director server and console (4.12) on this machine, as root:
# builds the rpm packages ITDServer (bin/twgstart, twgstat, twgend) and ITDConsole (bin/twgcon,
# classes/Director.jar, jre/lib/security/java.security) from the files of this folder with
# rpmbuild, relocatable, and installs them under $DIRECTOR_DIR (default /opt/IBM/director), so that
# rpm reports that folder as their install prefix; puts the server's init script in
# /etc/init.d/TWGserver. Running it again changes nothing that is already in place.
set -e
here=$(cd "$(dirname "$0")" && pwd)
DIR=${DIRECTOR_DIR:-/opt/IBM/director}
if ! command -v rpmbuild >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm >/dev/null
fi
top=$(mktemp -d)
for spec in "ITDServer bin/twgstart bin/twgstat bin/twgend" "ITDConsole bin/twgcon classes/Director.jar jre/lib/security/java.security"; do
	set -- $spec
	name=$1; shift
	rpm -q "$name" >/dev/null 2>&1 && continue
	{
		printf 'Name: %s\nVersion: 4.12\nRelease: 0\nSummary: Stand-in for a Director package\nLicense: none\nBuildArch: noarch\nPrefix: /opt/IBM/director\n' "$name"
		printf '%%description\nStand-in: the Director files the MDM installer reads and runs.\n%%install\n'
		for f in "$@"; do printf 'install -D -m %s %s %%{buildroot}/opt/IBM/director/%s\n' "$([ -x "$here/$f" ] && echo 755 || echo 644)" "$here/$f" "$f"; done
		printf '%%files\n'
		for f in "$@"; do echo "/opt/IBM/director/$f"; done
	} > "$top/$name.spec"
	rpmbuild -bb --quiet --define "_topdir $top" "$top/$name.spec"
	rpm -i --nodeps --force-debian --prefix "$DIR" "$top/RPMS/noarch/$name-4.12-0.noarch.rpm"
done
rm -rf "$top"
mkdir -p "$DIR/tempdata"
sed "s|@DIRECTOR@|$DIR|" "$here/TWGserver" > /etc/init.d/TWGserver
chmod 755 /etc/init.d/TWGserver
