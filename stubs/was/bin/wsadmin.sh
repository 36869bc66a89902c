#!/bin/sh
# Stand-in for the application server's wsadmin: runs a Jacl script (-f file args) or command (-c) against config/wsadmin.cfg
exec tclsh "$(dirname "$0")/was.tcl" wsadmin "$@"
