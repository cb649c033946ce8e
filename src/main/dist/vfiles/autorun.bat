start javaw -jar jpixdb.jar
