#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aar: classes.jar and libs/*.jar into target/classes,
# the rest (res, AndroidManifest.xml) into target/aar-unpacked/NAME for the app's aapt step.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked
mkdir -p aar-unpacked classes
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then (cd classes && jar xf "../$j"); fi
    done
done
rm -rf classes/META-INF/MANIFEST.MF
