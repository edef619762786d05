#!/usr/bin/env bash
# Lays the sources that are in the build into OUT (the build's sourceDirectory):
# src/main/java and stubs/, less
#  - the first commit's R classes (R.java, R.N.java): aapt's R stands in their place;
#  - pieces of split classes (A.N.java, A.N.kt) until they are merged into A;
#  - the paths named in the list of sources not yet in the build (EXCLUDED; one path under
#    src/main/java a line, '#' starts a comment).
# The tests of src/test/java go to OUT-test, less the list's lines "test/PATH" (PATH under
# src/test/java): tests whose subject is not yet in the build.
set -euo pipefail
BASE=$1 OUT=$2 EXCLUDED=$3
TOUT=$OUT-test
rm -rf "$OUT" "$TOUT"; mkdir -p "$OUT" "$TOUT"
list=$(mktemp)
ex() { sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$EXCLUDED" | { grep -v '^$' || true; }; }
cd "$BASE/src/main/java"
{ find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
    | grep -vE '(^|/)R(\.[0-9]+)?\.java$' | grep -vE '\.[0-9]+\.(java|kt)$' || true; } | sort > "$list.all"
ex | { grep -v '^test/' || true; } | sort -u > "$list.ex"
comm -23 "$list.all" "$list.ex" > "$list"
tar -cf - -T "$list" | tar -xf - -C "$OUT"
[ -d "$BASE/stubs" ] && (cd "$BASE/stubs" && find . -type f \( -name '*.java' -o -name '*.kt' \) | tar -cf - -T - | tar -xf - -C "$OUT")
echo "prepare-sources: $(wc -l < "$list") of $(wc -l < "$list.all") sources of src/main/java in the build"
if [ -d "$BASE/src/test/java" ]; then
  cd "$BASE/src/test/java"
  find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort > "$list.all"
  ex | { grep '^test/' || true; } | sed 's|^test/||' | sort -u > "$list.ex"
  comm -23 "$list.all" "$list.ex" > "$list"
  tar -cf - -T "$list" | tar -xf - -C "$TOUT"
fi
rm -f "$list" "$list.all" "$list.ex"
