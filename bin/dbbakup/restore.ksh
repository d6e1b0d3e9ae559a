#!/bin/ksh
# Database restore for nc.bs.sm.DbbakupBO.resume, which drops the tables and then runs
# "ksh restore.ksh <filepath>/<name>" (command from /dbbakup.properties, key dbresume), <name> being a file
# written by backup.ksh (e.g. 20240101.dmp).
#   ksh restore.ksh [jdbc-url] <file>   empties the database (DROP ALL OBJECTS) and runs <file>
#                                       (RUNSCRIPT; <file>.dmp when <file> itself is absent; settings: env.ksh)
if [ $# -lt 1 ]; then
  print -u2 "usage: ksh restore.ksh [jdbc-url] <file>"
  exit 2
fi
. "$(dirname "$0")/env.ksh"
[ ! -f "$FILE" ] && [ -f "$FILE.dmp" ] && FILE=$FILE.dmp
if [ ! -f "$FILE" ]; then
  print -u2 "restore: no backup file $FILE"
  exit 1
fi
QUOTED=$(print -r -- "$FILE" | sed "s/'/''/g")
java -cp "$CP" org.h2.tools.Shell -url "$DB_URL" -user "$DB_USER" -password "$DB_PASSWORD" \
  -sql "DROP ALL OBJECTS; RUNSCRIPT FROM '$QUOTED'" >/dev/null || exit 1
print "restored $DB_URL from $FILE"
