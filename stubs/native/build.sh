#!/bin/bash
# Builds the C stand-ins for the native libraries the app loads (see README) into $1.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=$1
mkdir -p "$out"
jinc=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
for dir in "$here"/*/; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  libs=""
  [ -f "$dir/LIBS" ] && libs=$(cat "$dir/LIBS")
  gcc -shared -fPIC -O2 -I"$jinc" -I"$jinc/linux" -o "$out/lib$name.so" "$dir"/*.c $libs
done
