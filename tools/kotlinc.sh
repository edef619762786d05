#!/usr/bin/env bash
# Called by exec-maven-plugin in process-sources: compiles the Kotlin sources of SRC (reading its
# Java sources too) into target/kotlin-classes, then copies them into target/classes, before javac, with the compile class path that
# maven-dependency-plugin wrote to CLASSPATH_FILE and the unpacked AAR classes.
#   kotlinc.sh TARGET SRC CLASSPATH_FILE KOTLIN_VERSION [extra source dir...]
set -euo pipefail
TARGET=$1 SRC=$2 CPF=$3 KV=$4; shift 4
M2=${M2_REPO:-$HOME/.m2/repository}
K=$M2/org/jetbrains/kotlin
for a in kotlin-compiler-embeddable kotlin-parcelize-compiler; do
  [ -f "$K/$a/$KV/$a-$KV.jar" ] || mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:$a:$KV >/dev/null
done
KCP=$(ls "$K"/{kotlin-compiler-embeddable,kotlin-stdlib,kotlin-script-runtime,kotlin-daemon-embeddable}/$KV/*-$KV.jar \
  "$M2"/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar "$M2"/org/jetbrains/annotations/13.0/annotations-13.0.jar \
  "$M2"/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar | tr '\n' ':')
# the last run's Kotlin classes leave target/classes first, so a class that no longer compiles is
# not found there
if [ -f "$TARGET/kotlin-classes.txt" ]; then
  sed "s|^|$TARGET/classes/|" "$TARGET/kotlin-classes.txt" | xargs -r rm -f
  rm -f "$TARGET/kotlin-classes.txt"
fi
rm -rf "$TARGET/kotlin-classes"
if [ -z "$(find "$SRC" -name '*.kt' -print -quit)" ]; then echo "kotlinc: no Kotlin sources"; exit 0; fi
# android-all marks the framework's nullable returns with android.annotation.Nullable, where the
# SDK's android.jar marks them "recently nullable", which Kotlin only warns about: so it warns here too
echo "kotlinc: $(find "$SRC" -name '*.kt' | wc -l) Kotlin sources"
java -Xmx4g -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
  -language-version 1.9 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:warn -Xplugin="$K/kotlin-parcelize-compiler/$KV/kotlin-parcelize-compiler-$KV.jar" \
  -cp "$TARGET/classes:$(cat "$CPF")" -d "$TARGET/kotlin-classes" "$SRC" "$@"
# kotlinc leaves its output folder off the class path: so it writes apart, then joins javac's
cp -r "$TARGET/kotlin-classes/." "$TARGET/classes/"
(cd "$TARGET/kotlin-classes" && find . -type f) > "$TARGET/kotlin-classes.txt"
