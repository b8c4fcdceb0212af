#!/usr/bin/env bash
# The start: prosody (chat), then under Robolectric the stand-in API server and the app's launcher
# activity; prints each screen the app opens and saves its picture to target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
started=
if tools/prosody.sh start; then started=1; fi
trap '[ -n "$started" ] && tools/prosody.sh stop' EXIT
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E '^screen |^\[server\] listening|FAIL|Exception' || true
ls target/start
