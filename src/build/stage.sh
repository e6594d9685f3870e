#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources. Copies the source roots src/main/java and stubs/ to
# target/staged/ without the files listed in src/build/not-compiling.txt or the list given as third argument
# (paths relative to the project, '#' starts a comment), so that kotlinc and javac, which have no shared per-file excludes, compile the rest.
set -euo pipefail
base="$1"; target="$2"; list="${3:-$base/src/build/not-compiling.txt}"
staged="$target/staged"
rm -rf "$staged"; mkdir -p "$staged/java" "$staged/stubs"
cp -a "$base/src/main/java/." "$staged/java/"
[ -d "$base/stubs" ] && cp -a "$base/stubs/." "$staged/stubs/"
n=0
while read -r f; do
  f="${f%%#*}"; f="${f%"${f##*[![:space:]]}"}"
  [ -n "$f" ] || continue
  case "$f" in
    src/main/java/*) rm -f "$staged/java/${f#src/main/java/}" ;;
    stubs/*) rm -f "$staged/stubs/${f#stubs/}" ;;
    *) echo "not-compiling.txt: unknown root: $f" >&2; exit 1 ;;
  esac
  n=$((n + 1))
done < "$list"
echo "staged: $(find "$staged" -type f \( -name '*.kt' -o -name '*.java' \) | wc -l) source files, $n left out"
