#!/usr/bin/env bash
# Starts the application server gbu.bs.foundation.server.StartServer (embedded Tomcat 6: http on 8088,
# https with client certificates on 8443) on this project's web app, src/main/webapp.
#
#   bin/start-server.sh
#
# 1. builds the classes and the runtime class path with Maven (EPRK_SKIP_BUILD=1 skips this when
#    target/classes and target/runtime-cp.txt are there);
# 2. links /nc_web (StartServer's docBase) to src/main/webapp;
# 3. makes the 8443 keys under WEB-INF when absent: keystore "eprk" (alias eprk-server), a client key
#    client.p12 (alias eprk-client, password $EPRK_CLIENT_STOREPASS, default changeit) and the truststore
#    "server.truststore" holding the client's certificate; passwords as StartServer names them;
# 4. creates the database <project>/data/eprk (H2 file behind the Oracle stand-in) from db/schema.sql and
#    db/data.sql (gbu.bs.foundation.util.DatabaseScript) when none exists;
# 5. runs StartServer in target/server (Tomcat's work folder) with -Deprk.db.url pointing at that database.
# Extra JVM options: JAVA_OPTS. Other database: EPRK_DB_URL (a jdbc:oraclestandin: URL; not created here).
set -euo pipefail

ROOT=$(cd "$(dirname "$0")/.." && pwd)
WEBAPP=$ROOT/src/main/webapp
WEBINF=$WEBAPP/WEB-INF
cd "$ROOT"

# 1. classes and runtime class path
if [ "${EPRK_SKIP_BUILD:-}" != 1 ] || [ ! -f target/runtime-cp.txt ]; then
  mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/runtime-cp.txt -Dmdep.includeScope=runtime
fi
CP=$ROOT/target/classes:$(cat target/runtime-cp.txt)

# 2. docBase /nc_web -> src/main/webapp
if [ -L /nc_web ] || [ ! -e /nc_web ]; then
  ln -sfn "$WEBAPP" /nc_web
elif [ "$(readlink -f /nc_web)" != "$(readlink -f "$WEBAPP")" ]; then
  echo "/nc_web exists and is not a link to $WEBAPP; move it away first" >&2
  exit 1
fi

# 3. keys of the 8443 connector (names and passwords from StartServer.createTomcat)
KEYSTORE_PASS='<KEYSTORE_PASSWORD>'
TRUSTSTORE_PASS='<TRUSTSTORE_PASSWORD>'
CLIENT_PASS=${EPRK_CLIENT_STOREPASS:-changeit}
if [ ! -f "$WEBINF/eprk" ]; then
  keytool -genkeypair -noprompt -alias eprk-server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost, OU=eprk server, O=eprk" -ext "SAN=dns:localhost,ip:127.0.0.1" \
    -keystore "$WEBINF/eprk" -storetype JKS -storepass "$KEYSTORE_PASS" -keypass "$KEYSTORE_PASS"
fi
if [ ! -f "$WEBINF/server.truststore" ]; then
  if [ ! -f "$WEBINF/client.p12" ]; then
    keytool -genkeypair -noprompt -alias eprk-client -keyalg RSA -keysize 2048 -validity 3650 \
      -dname "CN=eprk client, OU=eprk, O=eprk" \
      -keystore "$WEBINF/client.p12" -storetype PKCS12 -storepass "$CLIENT_PASS" -keypass "$CLIENT_PASS"
  fi
  CER=$(mktemp)
  keytool -exportcert -alias eprk-client -keystore "$WEBINF/client.p12" -storetype PKCS12 \
    -storepass "$CLIENT_PASS" -file "$CER"
  keytool -importcert -noprompt -alias eprk-client -file "$CER" \
    -keystore "$WEBINF/server.truststore" -storetype JKS -storepass "$TRUSTSTORE_PASS"
  rm -f "$CER"
fi

# 4. database
if [ -n "${EPRK_DB_URL:-}" ]; then
  DB_URL=$EPRK_DB_URL
else
  DB_URL="jdbc:oraclestandin:file:$ROOT/data/eprk;AUTO_SERVER=TRUE"
  if [ ! -f "$ROOT/data/eprk.mv.db" ]; then
    mkdir -p "$ROOT/data"
    java -Djdbc.drivers=oraclestandin.OracleStandinDriver -cp "$CP" \
      gbu.bs.foundation.util.DatabaseScript "$DB_URL"
  fi
fi

# 5. server
mkdir -p "$ROOT/target/server"
cd "$ROOT/target/server"
exec java ${JAVA_OPTS:-} \
  --add-opens java.base/java.lang=ALL-UNNAMED \
  --add-opens java.base/java.util=ALL-UNNAMED \
  --add-opens java.base/java.io=ALL-UNNAMED \
  --add-opens java.rmi/sun.rmi.transport=ALL-UNNAMED \
  -Deprk.db.url="$DB_URL" \
  -Dlog4j.configuration="file:$WEBINF/log4j.properties" \
  -cp "$CP" gbu.bs.foundation.server.StartServer
