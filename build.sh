#!/usr/bin/env bash
# Builds and tests the app: prepares the Android libraries (libs/prepare.sh), then runs Maven
# with the given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")"
bash libs/prepare.sh
[ $# -gt 0 ] || set -- test
exec mvn -B "$@"
