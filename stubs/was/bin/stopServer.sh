#!/bin/sh
# Stand-in for the application server's stopServer: stopServer.sh <server> [-username u -password p]
exec tclsh "$(dirname "$0")/was.tcl" stopServer "$@"
