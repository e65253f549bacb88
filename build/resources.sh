#!/usr/bin/env bash
# Packages the app's res with the AARs' res by Debian's aapt, writes the libraries' R classes and
# the resource table Robolectric loads, and checks the table against the committed R classes.
# Usage: resources.sh <unpacked AARs dir> <target dir> <framework-res.apk>
set -euo pipefail
aars=$1
target=$2
framework=$3
root=$(cd "$(dirname "$0")/.." && pwd)
out=$target/generated-sources/r
libres=$target/aar-res
rm -rf "$out" "$libres"
mkdir -p "$out" "$libres" "$target/test-classes/com/android/tools"

args=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  # aapt (framework API 29) reads neither <id name="x"/> nor android:lStar.
  cp -r "$dir/res" "$libres/$name"
  find "$libres/$name" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' {} +
  args+=(-S "$libres/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$framework" -J "$out" --output-text-symbols "$target" -F "$target/resources.ap_"

# The committed R classes stay the project's own; the table must give them the same ids.
rm -f "$out/ru/syrelio/rider/R.java"
declare -A table
while read -r _ type name id; do table["$type/$name"]=$id; done < "$target/R.txt"
status=0
for committed in $(grep -rl --include=R.java "public static int" "$root/src/main/java"); do
  type=
  while read -r line; do
    if [[ $line =~ class\ ([a-z]+) ]]; then type=${BASH_REMATCH[1]}; continue; fi
    # aapt makes attr the first type, so androidx.viewpager's attr ids can't be pinned (public.xml).
    [[ $type == styleable || $type == attr ]] && continue
    if [[ $line =~ int\ ([A-Za-z0-9_]+)\ =\ (0x[0-9a-fA-F]+|[0-9]+)\; ]]; then
      want=$(printf '0x%08x' "${BASH_REMATCH[2]}")
      if [ "${table[$type/${BASH_REMATCH[1]}]:-}" != "$want" ]; then
        echo "resources: $committed: $type/${BASH_REMATCH[1]} is ${table[$type/${BASH_REMATCH[1]}]:-missing}, R says $want" >&2
        status=1
      fi
    fi
  done < "$committed"
done

# Robolectric (binary resources) reads the table and the manifest from here.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=ru.syrelio.rider
PROPS
exit $status
