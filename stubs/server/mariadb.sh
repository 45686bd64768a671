#!/usr/bin/env bash
# Stand-in for the catalogue server's MySQL database: installs mariadb-server where it is missing,
# starts it on 127.0.0.1:3306 and creates e_catalogue from schema.sql, with the user and password
# that the tests and CatalogueServer log in with (JDBC cannot use root's socket authentication).
set -e
here=$(cd "$(dirname "$0")" && pwd)
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld
    mysqld_safe --bind-address=127.0.0.1 --port=3306 >/dev/null 2>&1 &
    for i in $(seq 60); do
        mariadb-admin ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS e_catalogue;
CREATE USER IF NOT EXISTS 'ecatalogue'@'localhost' IDENTIFIED BY 'ecatalogue';
CREATE USER IF NOT EXISTS 'ecatalogue'@'127.0.0.1' IDENTIFIED BY 'ecatalogue';
GRANT ALL ON e_catalogue.* TO 'ecatalogue'@'localhost', 'ecatalogue'@'127.0.0.1';
SQL
mariadb e_catalogue < "$here/schema.sql"
