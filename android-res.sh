#!/bin/sh
# Run by Maven from target/: unpacks each AAR's classes into classes/ and compiles the app's
# resources (with those of the AARs) into app.apk and R.java files under r/.
set -e
mkdir -p classes r
S=''
P=''
for a in dependency/*.aar; do
    d=aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S -A ../src/main/assets \
    --extra-packages "${P#:}" -J r -F app.apk
