#!/usr/bin/env bash
# Unpacks each fetched AAR (target/aars/<group>_<artifact>.aar): its classes.jar and any libs/*.jar
# go into this module's classes, its res, AndroidManifest.xml and R.txt stay in target/aar/<name>/
# for aapt. Usage: unpack.sh <target dir>
set -euo pipefail
target=$1
classes=$target/classes
mkdir -p "$classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
  touch "$dir/.done"
done
rm -rf "$classes/META-INF/MANIFEST.MF"
