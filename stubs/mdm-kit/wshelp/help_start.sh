#!/bin/sh
# Stand-in for the MDM help server's start script: starts a background process that keeps the
# help system's eclipse/startup.jar open (as the help server does) until help_end.sh stops it;
# its process id is kept in eclipse/help.pid (removed when it is stopped).
dir=$(cd "$(dirname "$0")" && pwd)
[ -f "$dir/eclipse/help.pid" ] && kill -0 "$(cat "$dir/eclipse/help.pid")" 2>/dev/null && exit 0
nohup sh -c 'trap "rm -f \"\$1/eclipse/help.pid\"; exit 0" TERM; exec 3<"$1/eclipse/startup.jar"; while :; do sleep 1 3<&-; done' help "$dir" >/dev/null 2>&1 &
echo $! > "$dir/eclipse/help.pid"
