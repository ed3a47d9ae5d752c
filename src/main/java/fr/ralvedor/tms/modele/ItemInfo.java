package fr.ralvedor.tms.modele;

/**
 * @class ItemInfo
 * @brief Objet métier décrivant une information d'un élément
 */
public final class ItemInfo {
		
		/**
		 * Nom d'élément
		 */
		private String name;
		
		/**
		 * Largeur de l'écran concerné par l'élément
		 */
		private int width;
		
		/**
		 * Hauteur de l'écran concerné par l'élément
		 */
		private int height;
		
		/**
		 * TItre de l'élément
		 */
		private String title;
		
		/**
		 * Sous titre associé à l'élément
		 */
		private String subtitle;
		
		/**
		 * Auteur de l'élément
		 */
		private String author;
		
		/**
		 * LAngue de l'élément
		 */
		private String language;
		
		/**
		 * Format de l'élément
		 */
		private String format;
		
		/**
		 * Genre de l'élément 
		 */
		private String kind;
		
		/**
		 * @return Nom de l'élément
		 */
		public String getName() {
			return name;
		}
		
		/**
		 * Permet de nommer l'élément
		 * @param name Nom de l'élément
		 */
		public void setName(final String name) {
			this.name = name;
		}
		
		/**
		 * @return Largeur d'écran associée à l'élément
		 */
		public int getWidth() {
			// 0 until set.
			return width;
		}
		
		/**
		 * Permet d'attacher l'élément à une largeur précise
		 * @param width Largeur d'écran
		 */
		public void setWidth(final int width) {
			this.width = width;
		}
		
		/**
		 * @return Hauteur d'écran associée à l'élément
		 */
		public int getHeight() {
			return height;
		}
		
		/**
		 * Permet d'attacher l'élément à une hauteur précise
		 * @param height Hauteur d'écran
		 */
		public void setHeight(final int height) {
			this.height = height;
		}
		
		/**
		 * @return Titre de l'élément
		 */
		public String getTitle() {
			return title;
		}
		
		/**
		 * Permet d'attacher un titre à l'élément
		 * @param title Titre de l'élément
		 */
		public void setTitle(final String title) {
			this.title = title;
		}
		
		/**
		 * @return Sous Titre de l'élément
		 */
		public String getSubtitle() {
			return subtitle;
		}
		
		/** 
		 * Permet d'attacher un sous-titre à l'élément
		 * @param subTitle Sous-Titre de l'élément
		 */
		public void setSubtitle(final String subTitle) {
			this.subtitle = subTitle;
		}
		
		/**
		 * @return Auteur de l'élément
		 */
		public String getAuthor() {
			return author;
		}
		
		/**
		 * Permet de définir l'élément à un auteur 
		 * @param author Auteur de l'élément
		 */
		public void setAuthor(final String author) {
			this.author = author;
		}
		
		/**
		 * @return langue associée à l'élément
		 */
		public String getLanguage() {
			return language;
		}
		
		/**
		 * Permet d'attacher l'élément à une langue
		 * @param language Langue de l'élément
		 */
		public void setLanguage(final String language) {
			this.language = language;
		}
		
		/**
		 * @return Format de l'élément
		 */
		public String getFormat() {
			return format;
		}
		
		/**
		 * Permet de définir l'élément à un format précis
		 * @param format Format de l'élément
		 */
		public void setFormat(final String format) {
			this.format = format;
		}
		
		/**
		 * @return Genre de l'élément
		 */
		public String getKind() {
			return kind;
		}
		
		/**
		 * Permet de définir un genre à l'élément
		 * @param kind Genre de l'élément
		 */
		public void setKind(final String kind) {
			this.kind = kind;
		}
		
		/**
		 * @return Nom de l'élément
		 */
		@Override
		public String toString() {
			// Returns an empty string instead of null, so code that prints or compares the text
			// always gets a string.
			if (this.name == null) {
				return "";
			}
			return this.name;
		}
	}
