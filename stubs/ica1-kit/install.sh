#!/bin/sh
# Stand-in for what the CIM agent installer finds already installed on a Red Hat machine, as rpm
# packages (Debian's package rpm): the ESS CLI it requires (IBMesscli 2.1.0.8, with its esscli
# program under /opt/ibm2105cli) and the chkconfig and rpm-build packages its system check asks rpm
# about. The packages are built with rpmbuild into $OUT (stubs/ica1-kit/rpms) and installed
# into rpm's database; running it again changes nothing.
set -e
here=$(cd "$(dirname "$0")" && pwd)
OUT=${OUT:-$here/rpms}
if ! command -v rpmbuild >/dev/null; then
	apt-get update -qq && apt-get install -y -qq rpm >/dev/null
fi
top=$(mktemp -d)
mkdir -p "$OUT"
# name version file-the-package-holds (- for none)
for spec in "IBMesscli 2.1.0.8 /opt/ibm2105cli/esscli" "chkconfig 1.3.5 -" "rpm-build 4.0.4 -"; do
	set -- $spec
	rpm -q "$1" >/dev/null 2>&1 && continue
	{
		printf 'Name: %s\nVersion: %s\nRelease: 1\nSummary: stand-in\nLicense: none\nBuildArch: noarch\n' "$1" "$2"
		printf '%%description\nStand-in package for the CIM agent installer.\n%%install\n'
		[ "$3" = - ] || printf 'mkdir -p %%{buildroot}%s\nprintf "#!/bin/sh\\necho ESS CLI stand-in\\n" > %%{buildroot}%s\nchmod 755 %%{buildroot}%s\n' "$(dirname "$3")" "$3" "$3"
		printf '%%files\n'
		[ "$3" = - ] || echo "$3"
	} > "$top/$1.spec"
	rpmbuild -bb --define "_topdir $top" --define "_rpmdir $OUT" --define "_build_name_fmt %%{NAME}-%%{VERSION}-%%{RELEASE}.%%{ARCH}.rpm" "$top/$1.spec" >/dev/null 2>&1
	rpm -i --nodeps --force-debian "$OUT/$1-$2-1.noarch.rpm" 2>/dev/null
done
rm -rf "$top"
