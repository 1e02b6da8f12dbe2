#!/usr/bin/env bash
# Installs MariaDB from Debian's packages if it is missing, starts it, (re)creates the database and
# its user from src/main/resources/commodity.properties and loads schema.sql. It resets the data.
set -euo pipefail
cd "$(dirname "$0")/.."
settings=src/main/resources/commodity.properties
setting() { sed -n "s/^$1=//p" "$settings"; }
url=$(setting jdbc.url)
db=${url##*/}
user=$(setting jdbc.username)
password=$(setting jdbc.password)

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    service mariadb start
fi

mariadb <<SQL
DROP DATABASE IF EXISTS \`$db\`;
CREATE DATABASE \`$db\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
ALTER USER '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';
SQL
mariadb "$db" < src/main/resources/schema.sql
echo "db-setup: database $db ready for $user"
