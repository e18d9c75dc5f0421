#!/usr/bin/env bash
# Builds the stand-in for the vendor's liveness engine (stubs/native) for the machine it runs on:
# target/native/libFaceLiveDetect_CTID.so, loaded through System.loadLibrary("FaceLiveDetect_CTID")
# when the JVM runs with -Djava.library.path=target/native.
set -euo pipefail
cd "$(dirname "$0")/.."
JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o target/native/libFaceLiveDetect_CTID.so stubs/native/*.c -lm
