-- Run only on H2 (MODE=Oracle), after schema.sql: Oracle built-ins the code uses and H2 lacks.
-- EMPTY_BLOB() (gbu.bs.foundation.util.BlobUtils.resetBlob)
CREATE ALIAS EMPTY_BLOB FOR "gbu.bs.foundation.util.DatabaseScript.emptyBlob";
-- Oracle's TAB catalogue view (nc.bs.sm.DbbakupBO: select * from tab)
CREATE VIEW TAB AS SELECT TABLE_NAME AS TNAME, CASE WHEN TABLE_TYPE = 'VIEW' THEN 'VIEW' ELSE 'TABLE' END AS TABTYPE, CAST(NULL AS INTEGER) AS CLUSTERID FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = SCHEMA();
