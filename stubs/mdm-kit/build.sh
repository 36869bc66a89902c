#!/bin/sh
# Builds the EAR files of the stand-in kit with jar from their contents under ear/: each folder
# ear/NAME holds META-INF/application.xml and its web module as a folder NAME.war (packed first and
# put in the EAR as a file). Writes DMCoserver/DMCoserver.ear and RMCoserver/NAME.ear for the
# Replication Manager's applications, the kit paths the application beans name (earSrcPathOnCD).
# Running it again builds them anew.
set -e
here=$(cd "$(dirname "$0")" && pwd)
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for src in "$here"/ear/*/; do
	name=$(basename "$src")
	case $name in DMCoserver) out=$here/DMCoserver ;; *) out=$here/RMCoserver ;; esac
	mkdir -p "$tmp/$name" "$out"
	cp -R "$src/META-INF" "$tmp/$name/"
	for war in "$src"/*.war; do
		jar cfM "$tmp/$name/$(basename "$war")" -C "$war" .
	done
	rm -f "$out/$name.ear"
	jar cf "$out/$name.ear" -C "$tmp/$name" .
done
