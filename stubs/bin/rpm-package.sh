#!/bin/sh
# Stand-in packages of other programs in rpm's database (Debian's package rpm): builds with rpmbuild
# an empty noarch package NAME-VERSION-RELEASE holding, when given, one stand-in program FILE
# (a script printing "NAME stand-in"), keeps it in $OUT, and installs it; nothing when rpm already
# has NAME.  Usage: rpm-package.sh NAME VERSION [RELEASE] [FILE]
set -e
name=$1 version=$2 release=${3:-1} file=${4:--}
rpm -q "$name" >/dev/null 2>&1 && exit 0
if ! command -v rpmbuild >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm >/dev/null
fi
OUT=${OUT:-$(cd "$(dirname "$0")" && pwd)/rpms}
top=$(mktemp -d)
mkdir -p "$OUT"
{
	printf 'Name: %s\nVersion: %s\nRelease: %s\nSummary: stand-in\nLicense: none\nBuildArch: noarch\n' "$name" "$version" "$release"
	printf '%%description\nStand-in package.\n%%install\n'
	[ "$file" = - ] || printf 'mkdir -p %%{buildroot}%s\nprintf "#!/bin/sh\\necho %s stand-in\\n" > %%{buildroot}%s\nchmod 755 %%{buildroot}%s\n' "$(dirname "$file")" "$name" "$file" "$file"
	printf '%%files\n'
	[ "$file" = - ] || echo "$file"
} > "$top/$name.spec"
rpmbuild -bb --define "_topdir $top" --define "_rpmdir $OUT" --define "_build_name_fmt %%{NAME}-%%{VERSION}-%%{RELEASE}.%%{ARCH}.rpm" "$top/$name.spec" >/dev/null 2>&1
rpm -i --nodeps --force-debian "$OUT/$name-$version-$release.noarch.rpm" 2>/dev/null
rm -rf "$top"
