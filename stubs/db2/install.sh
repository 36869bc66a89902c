#!/bin/sh
# Stand-in for DB2's installation and instance creation: puts the DB2 stand-in of this folder in
# place on this machine, as root; running it again changes nothing that is already in place.
#   /opt/IBM/db2/V8.1/bin/db2, lib/libSWDb2Api.so (build.sh), bnd/db2clipk.bnd,
#   instance/db2ilist and instance/instances (the instances created)
#   group db2iadm1, user db2inst1 (password $DB2INST_PASSWORD, default db2inst1) and in its home
#   sqllib/db2profile, sqllib/bin, lib and bnd (links), sqllib/db2dump, sqllib/stand-in-data
#   the rpm packages IBM_db2*81 8.1.0-16 (8.1 FixPack 2, server) that the Linux detection reads,
#   empty noarch packages built with rpmbuild and registered with rpm (Debian's package rpm)
set -e
here=$(cd "$(dirname "$0")" && pwd)
DB2DIR=/opt/IBM/db2/V8.1
INST=db2inst1
GROUP=db2iadm1
PASS=${DB2INST_PASSWORD:-db2inst1}

mkdir -p "$DB2DIR/bin" "$DB2DIR/bnd" "$DB2DIR/instance" "$DB2DIR/lib"
cp "$here/db2" "$DB2DIR/bin/db2"
cp "$here/db2ilist" "$DB2DIR/instance/db2ilist"
chmod 755 "$DB2DIR/bin/db2" "$DB2DIR/instance/db2ilist"
sh "$here/build.sh" "$DB2DIR/lib"
[ -f "$DB2DIR/bnd/db2clipk.bnd" ] ||
	echo "Stand-in for DB2's CLI package bind file: BIND records it in the connected database." > "$DB2DIR/bnd/db2clipk.bnd"

getent group "$GROUP" >/dev/null || groupadd "$GROUP"
id "$INST" >/dev/null 2>&1 || useradd -m -g "$GROUP" -s /bin/sh "$INST"
echo "$INST:$PASS" | chpasswd
home=$(getent passwd "$INST" | cut -d: -f6)
grep -qx "$INST" "$DB2DIR/instance/instances" 2>/dev/null || echo "$INST" >> "$DB2DIR/instance/instances"
mkdir -p "$home/sqllib/db2dump" "$home/sqllib/stand-in-data/sysdir" "$home/sqllib/stand-in-data/nodedir"
for d in bin bnd lib; do ln -sfn "$DB2DIR/$d" "$home/sqllib/$d"; done
sed -e "s|@INSTANCE@|$INST|g" -e "s|@HOME@|$home|g" "$here/db2profile" > "$home/sqllib/db2profile"
echo "sysadm_group=$GROUP" > "$home/sqllib/stand-in-data/dbmcfg"
chown -R -h "$INST:$GROUP" "$home/sqllib"

if ! command -v rpmbuild >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm >/dev/null
fi
pkgs="engn cj crte conv jhen icut sp smpl cucs jdbc cliv icuc rte das msen wssg repl"
if ! rpm -q IBM_db2repl81 >/dev/null 2>&1; then
	top=$(mktemp -d)
	{
		printf 'Name: IBM_db2engn81\nVersion: 8.1.0\nRelease: 16\nLicense: none\nBuildArch: noarch\n'
		printf 'Summary: Stand-in for a DB2 package\n%%description\nStand-in: registers a DB2 package, holds no files.\n%%files\n'
		for p in $pkgs; do
			[ "$p" = engn ] || printf '%%package -n IBM_db2%s81\nSummary: Stand-in for a DB2 package\n%%description -n IBM_db2%s81\nStand-in: registers a DB2 package, holds no files.\n%%files -n IBM_db2%s81\n' "$p" "$p" "$p"
		done
	} > "$top/db2.spec"
	rpmbuild -bb --quiet --define "_topdir $top" "$top/db2.spec"
	rpm -i --nodeps --replacepkgs --force-debian "$top"/RPMS/noarch/*.rpm
	rm -rf "$top"
fi
