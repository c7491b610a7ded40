-- The table that CountEntity maps: one counter row per source id and type.
CREATE TABLE IF NOT EXISTS bc_count (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    type VARCHAR(64) NOT NULL,
    source_id BIGINT NOT NULL,
    source_type INT NOT NULL DEFAULT 0,
    count INT NOT NULL DEFAULT 0,
    UNIQUE KEY uk_source_id_type (source_id, type)
);
