#!/bin/sh
# Unpacks the AAR libraries (classes into target/classes) and links the app's resources with theirs,
# writing an R class for the app and for each library.
set -e
cd "$(dirname "$0")"
out=target/generated-sources/r
mkdir -p $out target/classes target/aar
res="-S src/main/res"; pkgs=""
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # an AAR whose classes.jar is empty (support-v4) makes unzip answer 11
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $out -F target/resources.ap_ \
  ${pkgs:+--extra-packages ${pkgs#:}}
