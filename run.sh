#!/usr/bin/env bash
# Starts the update server's stand-in (stubs/standin) in the background and the client in its
# window, both on this machine and both reading one settings file: the argument, else
# client.properties. The stand-in stops when the client does.
set -euo pipefail
cd "$(dirname "$0")"
settings=${1:-client.properties}
mvn -q -DskipTests compile dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/classpath.txt
classpath=target/classes:$(cat target/classpath.txt)
java -cp "$classpath" standin.UpdateServer "$settings" &
server=$!
trap 'kill $server' EXIT
sleep 1
java -cp "$classpath" unnamed.client "$settings"
