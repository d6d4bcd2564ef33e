package ru.brinora.widget;

public final class R {
	private R() {}

	public static final class attr {
		public static final int minTxtSize = 2130969421;
		
		private attr() {}
	}

	public static final class string {

		public static final int app_name = 2131951710;

		private string() {}
	}

	public static final class styleable {
		public static final int AutoSizeTextView_minTxtSize = 0;
		public static final int[] AutoSizeTextView = {
				attr.minTxtSize
		};

		private styleable() {}
	}
}
