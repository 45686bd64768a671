-- Stand-in for the catalogue server's MySQL database e_catalogue (which can't be had here), for
-- MariaDB: the tables and columns that DAODownload selects, and what CatalogueServer serves besides.
DROP TABLE IF EXISTS type, main_category, category, sub_category, items, item_specification,
    item_image, contacts, app_version;

CREATE TABLE type (type_key INT PRIMARY KEY, type_id VARCHAR(50), description VARCHAR(255));

CREATE TABLE main_category (m_category_key INT PRIMARY KEY, m_category_id VARCHAR(50), type_key INT,
    description VARCHAR(255));

CREATE TABLE category (category_key INT PRIMARY KEY, category_id VARCHAR(50), type_key INT,
    m_category_key INT, description VARCHAR(255));

CREATE TABLE sub_category (s_category_key INT PRIMARY KEY, s_category_id VARCHAR(50), type_key INT,
    m_category_key INT, category_key INT, description VARCHAR(255));

CREATE TABLE items (item_key INT PRIMARY KEY, item_id VARCHAR(50), type_key INT, m_category_key INT,
    category_key INT, s_category_key INT, brand VARCHAR(100), model VARCHAR(100), year VARCHAR(10),
    description TEXT, country_origin VARCHAR(100), detail_description TEXT, pros TEXT, cons TEXT,
    warranty TEXT, contact_point TEXT, features TEXT, promotions TEXT, image_name VARCHAR(255),
    is_pdf INT DEFAULT 0, contact_key INT);

CREATE TABLE item_specification (item_spec_key INT PRIMARY KEY, item_key INT, spec_name VARCHAR(255),
    spec VARCHAR(255), sort_order INT);

CREATE TABLE item_image (item_image_key INT PRIMARY KEY, item_key INT, image_name VARCHAR(255),
    image LONGBLOB, status VARCHAR(10));

CREATE TABLE contacts (contact_key INT PRIMARY KEY, bu_id VARCHAR(50), m_category_key INT,
    address VARCHAR(255), telphone VARCHAR(50), fax VARCHAR(50), hphone VARCHAR(50), email VARCHAR(100));

-- The app's versions, the newest last, each with its APK.
CREATE TABLE app_version (version_key INT AUTO_INCREMENT PRIMARY KEY, version VARCHAR(20), apk LONGBLOB);
