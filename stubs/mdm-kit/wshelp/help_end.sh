#!/bin/sh
# Stand-in for the MDM help server's stop script: stops the process help_start.sh started.
dir=$(cd "$(dirname "$0")" && pwd)
[ -f "$dir/eclipse/help.pid" ] || exit 0
kill "$(cat "$dir/eclipse/help.pid")" 2>/dev/null
rm -f "$dir/eclipse/help.pid"
exit 0
