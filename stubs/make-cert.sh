#!/bin/sh
# Stand-in TLS material for stubs/server (the app's servers can't be had): makes, at run time, a
# self-signed certificate for every stub host name (the same list as StubServer.HOSTS and stubs/hosts)
# in a PKCS12 key store for the server (-Dstub.keystore) and a trust store holding that certificate
# for the app's JVM (-Djavax.net.ssl.trustStore). Nothing it makes is committed.
#   usage: stubs/make-cert.sh [OUT_DIR (default target)] [PASSWORD (default changeit)]
set -eu
OUT=${1:-target}
PASS=${2:-changeit}
HOSTS="mapi.lecture-portal.example mapi.service.example mobile-api.example classroom-api.example
file.lecture-portal.example media.lecture-portal.example
member.service.example member.auth-portal.example member.app.example my.app.example
member.learning.example my.learning.example pr.learning.example
portal.example my.portal.example member.portal.example auth.example"
KEYTOOL=keytool
[ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ] && KEYTOOL="$JAVA_HOME/bin/keytool"
SAN="ip:127.0.0.1"
for h in $HOSTS; do SAN="$SAN,dns:$h"; done
mkdir -p "$OUT"
rm -f "$OUT/stub-keystore.p12" "$OUT/stub-truststore.p12" "$OUT/stub-cert.cer"
"$KEYTOOL" -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stub.example" -ext "SAN=$SAN" -storetype PKCS12 \
  -keystore "$OUT/stub-keystore.p12" -storepass "$PASS" -keypass "$PASS"
"$KEYTOOL" -exportcert -rfc -alias stub -keystore "$OUT/stub-keystore.p12" -storepass "$PASS" -file "$OUT/stub-cert.pem"
"$KEYTOOL" -importcert -noprompt -alias stub -file "$OUT/stub-cert.pem" -storetype PKCS12 \
  -keystore "$OUT/stub-truststore.p12" -storepass "$PASS"
echo "made $OUT/stub-keystore.p12, $OUT/stub-truststore.p12 and $OUT/stub-cert.pem (for curl --cacert)"
