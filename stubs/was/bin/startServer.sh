#!/bin/sh
# Stand-in for the application server's startServer: startServer.sh <server>
exec tclsh "$(dirname "$0")/was.tcl" startServer "$@"
