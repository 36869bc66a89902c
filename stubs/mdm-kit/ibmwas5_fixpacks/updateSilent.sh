#!/bin/sh
# Stand-in for the application server's update installer, which the MDM installer copies into a
# folder of the server (<WAS root>/update) and runs from there:
#   updateSilent.sh -fixpack -install -fixpackDir DIR [-fixpackID ID]
#     applies the fixpacks of DIR (the descriptor ID.ptf, or each *.ptf there): the descriptor is
#     copied to properties/version/, with history/ID.ptfApplied and ID.ptfDriver, and the server's
#     version (<version> of properties/version/BASE.product) becomes the descriptor's <version>;
#   updateSilent.sh -fix -install -fixDir DIR [-fixJars ID]
#     applies the e-fixes of DIR (ID.efix, or each *.efix there) the same way: properties/version/ID.efix,
#     history/ID.efixApplied and ID.efixDriver.
# Prints what it applies; exit code 0 when something was applied, 1 otherwise.
version=$(cd "$(dirname "$0")/../properties/version" && pwd) || exit 1
kind=; dir=; id=
while [ $# -gt 0 ]; do
	case "$1" in
		-fixpack) kind=ptf ;;
		-fix) kind=efix ;;
		-fixpackDir|-fixDir) dir=$2; shift ;;
		-fixpackID|-fixJars) id=$2; shift ;;
	esac
	shift
done
[ -n "$kind" ] && [ -d "$dir" ] || { echo "usage: updateSilent.sh -fixpack|-fix -install -fixpackDir|-fixDir DIR [-fixpackID|-fixJars ID]" >&2; exit 1; }
mkdir -p "$version/history"
rc=1
for d in "$dir"/${id:-*}.$kind; do
	[ -f "$d" ] || continue
	name=$(basename "$d" ".$kind")
	cp "$d" "$version/" && date > "$version/history/$name.${kind}Applied" && cp "$d" "$version/history/$name.${kind}Driver" || exit 1
	level=$(sed -n 's:.*<version>\(.*\)</version>.*:\1:p' "$d")
	[ "$kind" = ptf ] && [ -n "$level" ] && sed -i "s:<version>.*</version>:<version>$level</version>:" "$version/BASE.product"
	echo "Applied $name to $(dirname "$(dirname "$version")")"
	rc=0
done
exit $rc
