/*
 * Mutable holder that mirrors one list-row map as String fields plus an int initial order.
 * ItemsBO.setListItem copies each map into one of these beans so BeansSorter can sort them, then
 * turns the sorted beans back into maps. key, keyParent, qte, qteUnitaire and title hold the map
 * keys partNumber, parent_partNumber, quantity, quantity_unitaire and titre.
 */
package org.zentenor.mobisolutions.applib.myikealist.beans;

public class ListBean {
		String inStock;
		String key;
		String keyParent;
		String keyFormatted;
		String name;
		String price;
		String qte;
		String qteUnitaire;
		String retrait;
		String box;
		String shield;
		/**
		 * Holds the sort key built by the list model's getSorted, not a value read from the row
		 * map.
		 */
		String order;
		String title;
		String image;
		
		/**
		 * Taken from ORDER_INITIAL, or assigned by ItemsBO below the smallest non-zero existing
		 * value when the key is absent.
		 */
		int orderInitial;
		
		public String getKey() {
			return key;
		}
		
		public void setKey(String key) {
			this.key = key;
		}
		
		public String getKeyFormatted() {
			return keyFormatted;
		}
		
		public void setKeyFormatted(String keyFormatted) {
			this.keyFormatted = keyFormatted;
		}
		
		public String getPrice() {
			return price;
		}
		
		public void setPrice(String price) {
			this.price = price;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getQte() {
			return qte;
		}

		public void setQte(String qte) {
			this.qte = qte;
		}

		public String getBox() {
			return box;
		}

		public void setBox(String box) {
			this.box = box;
		}

		public String getShield() {
			return shield;
		}

		public void setShield(String shield) {
			this.shield = shield;
		}

		/**
		 * CollecteItemsBO.getSortedField returns the string "getOrder", so this method name and
		 * that string must stay in step.
		 */
		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public String getInStock() {
			return inStock;
		}

		public void setInStock(String inStock) {
			this.inStock = inStock;
		}

		public String getRetrait() {
			return retrait;
		}

		public void setRetrait(String retrait) {
			this.retrait = retrait;
		}

		/**
		 * Written back to the rebuilt map as ORDER_INITIAL, so a later setListItem reads the same
		 * value again.
		 */
		public int getOrderInitial() {
			return orderInitial;
		}

		public void setOrderInitial(int orderInitial) {
			this.orderInitial = orderInitial;
		}

		public String getKeyParent() {
			return keyParent;
		}

		public void setKeyParent(String keyParent) {
			this.keyParent = keyParent;
		}

		public String getQteUnitaire() {
			return qteUnitaire;
		}

		public void setQteUnitaire(String qteUnitaire) {
			this.qteUnitaire = qteUnitaire;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
		
}
