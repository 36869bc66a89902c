#!/bin/sh
# Stand-in kit builder: packs cimom/ibmica-jar/ (the release stamp com/ibm/cim/version.txt that the
# installer reads) into cimom/ibmica.jar with the JDK's jar tool, the one binary file of the
# stand-in kit of the CIM agent, which is kept out of the repository.
set -e
cd "$(dirname "$0")/cimom"
jar=jar
[ -n "$JAVA_HOME" ] && [ -x "$JAVA_HOME/bin/jar" ] && jar="$JAVA_HOME/bin/jar"
rm -f ibmica.jar
"$jar" cf ibmica.jar -C ibmica-jar .
