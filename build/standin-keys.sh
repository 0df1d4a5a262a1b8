#!/usr/bin/env bash
# The stand-in server's TLS key, made by the JDK's keytool at build time (none is committed), a
# trust store holding its certificate for the app's JVM, and a hosts file that resolves the app's
# host names to an address of this machine's loopback, where the stand-in listens.
set -euo pipefail
target=$1
address=$2
mkdir -p "$target"
if [ ! -f "$target/standin-trust.p12" ]; then
  rm -f "$target/standin.p12"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.wallet.example \
    -ext SAN=dns:api.wallet.example,dns:api.service.example,dns:api.megvii.com \
    -keystore "$target/standin.p12" -storetype PKCS12 -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$target/standin.p12" -storepass standin -file "$target/standin.crt"
  keytool -importcert -noprompt -alias standin -file "$target/standin.crt" \
    -keystore "$target/standin-trust.p12" -storetype PKCS12 -storepass standin
fi
echo "$address api.wallet.example api.service.example api.megvii.com" > "$target/hosts"
