# Makes target/imperium.apk with aapt, ids pinned from R.java, assets from npm; pom.xml passes the Maven repository and android-all's version.
set -e
mkdir -p target/res/values target/res/raw target/res/drawable
cd target
awk -F'[\t =;]+' 'BEGIN{print "<resources>"} /class /{t=$6} /0x/{n=$5; if(t=="style")gsub("_",".",n); print "<public type=\""t"\" name=\""n"\" id=\""$6"\"/>"} END{print "</resources>"}' ../src/main/java/com/calrodor/imperium/R.java >res/values/public.xml
for p in $(npm pack -q @expo/vector-icons@14.1.0 @react-navigation/elements@2.9.46); do tar xzf $p; done
for f in package/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
	n=$(basename $f); cp $f res/raw/node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_${n,,}
done
for n in back-icon back-icon-mask clear-icon close-icon search-icon; do
	cp package/lib/module/assets/$n.png res/drawable/node_modules_reactnavigation_elements_lib_module_assets_${n//-/}.png
done
unzip -p $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar >monitor.jar
aapt package -f -M ../src/main/AndroidManifest.xml -S res -S ../src/main/res --auto-add-overlay -I $1/org/robolectric/android-all/$2/android-all-$2.jar -F imperium.apk
