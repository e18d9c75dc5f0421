#!/usr/bin/env bash
# Makes the identity server stand-in's key and self-signed certificate for 127.0.0.1 once:
# target/identity-server.p12, which IdentityServer serves TLS with and the tests' JVM trusts.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
[ -f target/identity-server.p12 ] || keytool -genkeypair -alias identity-server -keyalg RSA -keysize 2048 \
    -validity 3650 -dname "CN=127.0.0.1" -ext san=ip:127.0.0.1 -storetype PKCS12 \
    -keystore target/identity-server.p12 -storepass changeit -keypass changeit > /dev/null
