#!/usr/bin/env bash
# Compiles every source of src/main/java (and stubs/) with the list of sources left out ignored, or
# with the list given, and writes each compiler's errors, to show what is left:
#   tools/compile-all.sh [BUILD_DIR] [EXCLUDED_LIST]
#   BUILD_DIR (default target-all): its own folder, so that it runs beside the real build.
# Writes BUILD_DIR/kotlin-errors.txt, BUILD_DIR/java-errors.txt and BUILD_DIR/files-with-errors.txt.
# It may fail until every part is in.
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=$(realpath -m "${1:-$BASE/target-all}")
EX=${2:-/dev/null}
cd "$BASE"
mvn -q -o -Dbuild.dir="$OUT" -Dexcluded.sources="$EX" generate-sources >"$OUT.mvn.log" 2>&1 \
  || mvn -q -Dbuild.dir="$OUT" -Dexcluded.sources="$EX" generate-sources >"$OUT.mvn.log" 2>&1 \
  || { cat "$OUT.mvn.log"; exit 2; }
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
CP="$OUT/classes:$(cat "$OUT/classpath.txt")"
SRC="$OUT/build-src"
rm -rf "$OUT/java-classes"; mkdir -p "$OUT/java-classes"
echo "kotlinc ..."
tools/kotlinc.sh "$OUT" "$SRC" "$OUT/classpath.txt" "$KV" "$OUT/generated-sources/aapt2" > "$OUT/kotlin-errors.txt" 2>&1
echo "javac ..."
find "$SRC" "$OUT/generated-sources/aapt2" -name '*.java' > "$OUT/java-files.txt"
javac -J-Xmx${JAVAC_XMX:-6g} -nowarn -proc:none -Xmaxerrs 1000000 -encoding UTF-8 --release 17 -cp "$OUT/kotlin-classes:$CP" \
  -d "$OUT/java-classes" @"$OUT/java-files.txt" > "$OUT/java-errors.txt" 2>&1
grep -hoE "build-src/[^:]+\.(java|kt)" "$OUT/kotlin-errors.txt" "$OUT/java-errors.txt" | sed -E "s|^build-src/||" | sort | uniq -c | sort -rn > "$OUT/files-with-errors.txt"
echo "kotlin errors: $(grep -cE '^(e: |.*: error: )' "$OUT/kotlin-errors.txt"), java errors: $(grep -c ': error:' "$OUT/java-errors.txt"), files with errors: $(wc -l < "$OUT/files-with-errors.txt")"
