#!/bin/sh
# Stand-in for the application server's GenPluginCfg: writes config/plugin-cfg.xml
exec tclsh "$(dirname "$0")/was.tcl" GenPluginCfg "$@"
