# Shared settings of backup.ksh and restore.ksh (sourced; not run on its own).
# Both are run by nc.bs.sm.DbbakupBO as "ksh <script> [jdbc-url] <file>" and work on the H2 database behind
# the Oracle stand-in with the H2 tools (org.h2.tools.*), started with java.
#   jdbc-url   H2 URL of the database; else $EPRK_BAKUP_DB_URL; else the database of bin/start-server.sh:
#              the file database of $EPRK_DB_URL (jdbc:oraclestandin:file:... as jdbc:h2:file:...) when the server
#              was started with one, otherwise jdbc:h2:file:<project>/data/eprk;AUTO_SERVER=TRUE (AUTO_SERVER lets
#              this process reach the database while the server holds it open; the server must open it with
#              AUTO_SERVER=TRUE too).
#   EPRK_DB_USER / EPRK_DB_PASSWORD   login (default sa, empty password, as WEB-INF/eprk-server.properties)
#   EPRK_CP    class path holding H2 (default: target/classes and target/runtime-cp.txt of the project,
#              else the newest H2 jar in the local Maven repository)
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
if [ $# -ge 2 ]; then
  DB_URL=$1
  shift
elif [ -n "${EPRK_BAKUP_DB_URL:-}" ]; then
  DB_URL=$EPRK_BAKUP_DB_URL
else
  case "${EPRK_DB_URL:-}" in
    # the server was started on another database (bin/start-server.sh with EPRK_DB_URL): that one
    jdbc:oraclestandin:file:*) DB_URL=jdbc:h2:${EPRK_DB_URL#jdbc:oraclestandin:} ;;
    *) DB_URL="jdbc:h2:file:$ROOT/data/eprk;AUTO_SERVER=TRUE" ;;
  esac
fi
DB_USER=${EPRK_DB_USER:-sa}
DB_PASSWORD=${EPRK_DB_PASSWORD:-}
CP=${EPRK_CP:-}
if [ -z "$CP" ]; then
  CP=$ROOT/target/classes
  [ -f "$ROOT/target/runtime-cp.txt" ] && CP=$CP:$(cat "$ROOT/target/runtime-cp.txt")
fi
case ":$CP:" in
  */h2-*.jar:*) ;;
  *) CP=$CP:$(ls -1 "$HOME"/.m2/repository/com/h2database/h2/*/h2-*.jar 2>/dev/null | sort -V | tail -1) ;;
esac
# the backup file, absolute (the restore runs RUNSCRIPT in whichever process holds the database)
FILE=$1
case "$FILE" in
  /*) ;;
  *) FILE=$PWD/$FILE ;;
esac
