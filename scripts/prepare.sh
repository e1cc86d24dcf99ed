#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to
# target/aar (classes into target/classes, resources for aapt), lets Debian's aapt write R and
# target/resources.ap_, and makes the stand-in server's TLS key and the hosts file that point
# server.example at this machine.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-unpacked
RES=()
PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_

# TLS for the stand-in server at server.example (nothing binary is committed)
if [ ! -f $T/truststore.p12 ]; then
  rm -f $T/server.p12 $T/server.cer
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=server.example \
    -ext SAN=dns:server.example -storetype PKCS12 -keystore $T/server.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore $T/server.p12 -storepass changeit -file $T/server.cer
  keytool -importcert -noprompt -alias server -file $T/server.cer -storetype PKCS12 \
    -keystore $T/truststore.p12 -storepass changeit
fi
# server.example is this machine (SERVER_IP picks another loopback address, e.g. for parallel runs)
echo "${SERVER_IP:-127.0.0.1} server.example" > $T/hosts
