CREATE TABLE IF NOT EXISTS t_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64),
  age INT,
  version INT,
  create_time TIMESTAMP
);
