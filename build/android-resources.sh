#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the Android libraries (AARs) that
# dependency:copy-dependencies put in target/aars, runs Debian's aapt over the app's and the
# libraries' resources, writes one R class per library package with the app's resource ids, and
# writes the test config through which Robolectric finds the resources and the manifest.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
unpacked=$target/aar
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/assets" "$target/test-classes/com/android/tools"

res=()
for aar in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$base/src/main/res" "${res[@]}" \
    -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"

# One R class per library package: the symbols of that package's R.txt, valued from the app's R.txt.
for dir in "$unpacked"/*/; do
    if [ -s "$dir/R.txt" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
        echo "$pkg $dir/R.txt"
    fi
done | sort | awk '{ files[$1] = files[$1] " " $2 } END { for (p in files) print p files[p] }' |
while read -r pkg files; do
    out=$gen/${pkg//.//}
    mkdir -p "$out"
    # shellcheck disable=SC2086
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; kind[key] = $1; next }
        {
            key = $2 " " $3
            if (!(key in val) || seen[key]++) next
            if (!($2 in body)) order[++n] = $2
            body[$2] = body[$2] "        public static " kind[key] " " $3 " = " val[key] ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
            print "}"
        }' "$target/R.txt" $files > "$out/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.alraro.bengalinews
CONFIG
