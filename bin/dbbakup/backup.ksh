#!/bin/ksh
# Database backup for nc.bs.sm.DbbakupBO.bakup, which runs "ksh backup.ksh <filepath>/<name>" (command from
# /dbbakup.properties, key dbbakup) and then expects <filepath>/<name>.dmp.
#   ksh backup.ksh [jdbc-url] <file>    writes <file>.dmp, an SQL script of the whole database
#                                       (org.h2.tools.Script; settings: env.ksh)
# A failure is reported on stderr with the prefix "EXP-", which DbbakupBO takes as a failed backup.
if [ $# -lt 1 ]; then
  print -u2 "EXP-00001: usage: ksh backup.ksh [jdbc-url] <file>"
  exit 2
fi
. "$(dirname "$0")/env.ksh"
OUT=$FILE.dmp
mkdir -p "$(dirname "$OUT")"
java -cp "$CP" org.h2.tools.Script -url "$DB_URL" -user "$DB_USER" -password "$DB_PASSWORD" -script "$OUT" \
  2>&1 >/dev/null | sed 's/^/EXP-00002: /' >&2
if [ ! -s "$OUT" ]; then
  rm -f "$OUT"
  print -u2 "EXP-00003: backup of $DB_URL to $OUT failed"
  exit 1
fi
print "backup of $DB_URL written to $OUT"
