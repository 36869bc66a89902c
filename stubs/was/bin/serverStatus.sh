#!/bin/sh
# Stand-in for the application server's serverStatus: serverStatus.sh <server> [-username u -password p]
exec tclsh "$(dirname "$0")/was.tcl" serverStatus "$@"
