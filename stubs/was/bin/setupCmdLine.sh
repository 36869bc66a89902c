#!/bin/sh
# Stand-in for the application server's setupCmdLine.sh: names the cell and node of this install
# (the installer reads WAS_CELL and WAS_NODE); they match config/wsadmin.cfg.
WAS_HOME=$(cd "$(dirname "$0")/.." && pwd)
WAS_CELL=DefaultNode
WAS_NODE=DefaultNode
export WAS_HOME WAS_CELL WAS_NODE
