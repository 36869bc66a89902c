#!/bin/sh
# Builds the stand-in of DB2's directory API library (jni/*.c) that JniDb2Api's native methods
# need, as System.loadLibrary("SWDb2Api") expects it: OUTDIR/libSWDb2Api.so.
# Usage: build.sh [OUTDIR]   (default: /opt/IBM/db2/V8.1/lib, where install.sh puts it)
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-/opt/IBM/db2/V8.1/lib}
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libSWDb2Api.so" "$here"/jni/*.c
