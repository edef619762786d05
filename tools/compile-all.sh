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
[ -f "$OUT/classpath.txt" ] || mvn -q -o -Dbuild.dir="$OUT" dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$OUT/classpath.txt" >/dev/null 2>&1 \
  || mvn -q -Dbuild.dir="$OUT" dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile="$OUT/classpath.txt" >/dev/null
CP="$OUT/classes:$(cat "$OUT/classpath.txt")"
KV=$(sed -n 's|.*<kotlin.version>\(.*\)</kotlin.version>.*|\1|p' pom.xml)
M2=$HOME/.m2/repository
[ -d "$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV" ] || mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:$KV >/dev/null
[ -d "$M2/org/jetbrains/kotlin/kotlin-parcelize-compiler/$KV" ] || mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-parcelize-compiler:$KV >/dev/null
KCP=$(ls "$M2"/org/jetbrains/kotlin/{kotlin-compiler-embeddable,kotlin-stdlib,kotlin-script-runtime,kotlin-reflect,kotlin-daemon-embeddable}/$KV/*-$KV.jar "$M2"/org/jetbrains/intellij/deps/trove4j/*/*.jar "$M2"/org/jetbrains/annotations/13.0/*.jar "$M2"/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar 2>/dev/null | tr '\n' ':')
PARC="$M2/org/jetbrains/kotlin/kotlin-parcelize-compiler/$KV/kotlin-parcelize-compiler-$KV.jar"
rm -rf "$OUT/kt-classes" "$OUT/java-classes"; mkdir -p "$OUT/kt-classes" "$OUT/java-classes"
SRC="$OUT/build-src"
echo "kotlinc ..."
java -Xmx6g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
  -language-version 1.9 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:warn -Xplugin="$PARC" -cp "$CP" -d "$OUT/kt-classes" \
  "$SRC" "$OUT/generated-sources/aapt2" > "$OUT/kotlin-errors.txt" 2>&1
echo "javac ..."
find "$SRC" "$OUT/generated-sources/aapt2" -name '*.java' > "$OUT/java-files.txt"
javac -J-Xmx6g -nowarn -proc:none -Xmaxerrs 1000000 -encoding UTF-8 --release 17 -cp "$OUT/kt-classes:$CP" \
  -d "$OUT/java-classes" @"$OUT/java-files.txt" > "$OUT/java-errors.txt" 2>&1
grep -hoE "build-src/[^:]+\.(java|kt)" "$OUT/kotlin-errors.txt" "$OUT/java-errors.txt" | sed -E "s|^build-src/||" | sort | uniq -c | sort -rn > "$OUT/files-with-errors.txt"
echo "kotlin errors: $(grep -cE '^(e: |.*: error: )' "$OUT/kotlin-errors.txt"), java errors: $(grep -c ': error:' "$OUT/java-errors.txt"), files with errors: $(wc -l < "$OUT/files-with-errors.txt")"
